/*
 * Both overloads ignore their arguments, so calls produce no output.
 */
package com.android.SYKnowingLife.Extend.Hotel.TimesSquare.View;

/**
 * A no-op log wrapper.
 */
final class Logr {
  public static void d(String message) {
  }

  public static void d(String message, Object... args) {
  }
}
