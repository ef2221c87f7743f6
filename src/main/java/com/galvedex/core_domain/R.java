package com.galvedex.core_domain;

public final class R {
    private R() {
    }
}
