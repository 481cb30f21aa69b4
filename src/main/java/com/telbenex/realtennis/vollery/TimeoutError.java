/*
 * A VolleyError subtype that adds no fields or constructors of its own.
 */
package com.telbenex.realtennis.vollery;

public class TimeoutError extends VolleyError {}
