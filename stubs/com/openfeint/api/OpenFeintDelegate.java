// Stand-in for the OpenFeint SDK, which no registry serves: only what the game calls.
package com.openfeint.api;

/**
 * Told of OpenFeint's events; the stand-in has none to tell.
 */
public abstract class OpenFeintDelegate {
}
