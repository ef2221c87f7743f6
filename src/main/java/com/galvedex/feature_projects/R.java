package com.galvedex.feature_projects;

public final class R {
  private R() {}

  public static final class id {
    public static final int projectsFragment = 2131362175;

    public static final int projects_navigation = 2131362176;

    private id() {}
  }

  public static final class navigation {
    public static final int projects_navigation = 2131689476;

    private navigation() {}
  }
}
