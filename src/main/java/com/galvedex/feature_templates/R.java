package com.galvedex.feature_templates;

public final class R {
  private R() {}

  public static final class id {
    public static final int templateSelectionFragment = 2131362268;

    public static final int templates_navigation = 2131362269;

    private id() {}
  }

  public static final class navigation {
    public static final int templates_navigation = 2131689477;

    private navigation() {}
  }
}
