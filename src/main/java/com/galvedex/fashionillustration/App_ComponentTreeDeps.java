/*
 * Empty class with no members or behavior; it serves only as a type name.
 */
package com.galvedex.fashionillustration;

public final class App_ComponentTreeDeps {
}
