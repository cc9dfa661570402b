package com.daltatia;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
