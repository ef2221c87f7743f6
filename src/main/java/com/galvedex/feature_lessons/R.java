package com.galvedex.feature_lessons;

public final class R {
  private R() {}

  public static final class id {
    public static final int lessonsFragment = 2131362070;

    public static final int lessons_navigation = 2131362071;

    private id() {}
  }

  public static final class navigation {
    public static final int lessons_navigation = 2131689474;

    private navigation() {}
  }
}
