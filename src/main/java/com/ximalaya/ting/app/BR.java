package com.ximalaya.ting.app;

/**
 * What the data-binding compiler generates: an id for each variable the app's layouts declare. The
 * first three keep the ids DataBinderMapperImpl.InnerBrLookup gives them.
 */
public class BR {
  public static final int _all = 0;

  public static final int description = 1;

  public static final int viewModel = 2;

  public static final int handler = 3;

  public static final int updateInfo = 4;

  public static final int vm = 5;
}
