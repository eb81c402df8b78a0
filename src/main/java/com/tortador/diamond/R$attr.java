package com.tortador.diamond;

/**
 * Holds no constants, so no attribute resources exist to reference.
 */
public final class R$attr {
}
