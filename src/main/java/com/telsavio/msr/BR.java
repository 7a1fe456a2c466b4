/*
 * Integer ids, one per name, running from 0 for _all up to 35 with no gaps or repeats. The names
 * after _all are in alphabetical order and each takes the next number, so every name maps to
 * exactly one id and no two names share one.
 */
package com.telsavio.msr;

public class BR {
  /**
   * Zero is taken by _all, so any id that means one specific name is 1 or higher; code that
   * compares against these constants relies on each value being unique across the class.
   */
  public static final int _all = 0;

  public static final int addressLine1 = 1;

  public static final int addressLine2 = 2;

  public static final int ballCount = 3;

  public static final int billing = 4;

  public static final int callback = 5;

  public static final int city = 6;

  public static final int company = 7;

  public static final int config = 8;

  public static final int country = 9;

  public static final int customer = 10;

  public static final int cycle = 11;

  public static final int device = 12;

  public static final int drunkModeEnable = 13;

  public static final int duration = 14;

  public static final int email = 15;

  public static final int firstName = 16;

  public static final int handler = 17;

  public static final int inputViewModel = 18;

  public static final int lastName = 19;

  public static final int levelOneStatus = 20;

  public static final int levelThreeStatus = 21;

  public static final int levelTwoStatus = 22;

  public static final int model = 23;

  public static final int nextButtonTitle = 24;

  public static final int phone = 25;

  public static final int postcode = 26;

  public static final int previousVisible = 27;

  public static final int selectedTask = 28;

  public static final int settings = 29;

  public static final int shipping = 30;

  public static final int start = 31;

  public static final int startTime = 32;

  public static final int state = 33;

  public static final int task = 34;

  public static final int time = 35;
}
