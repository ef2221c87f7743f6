package com.galvedex.feature_settings;

public final class R {
  private R() {}
}
