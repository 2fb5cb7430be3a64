/*
 * Banner sizes; SmartBanner resolves to a caller-given fluid size.
 */
package com.draviza.sdk.bannerads;

public enum CABannerSize { Banner, LargeBanner, MediumRectangle, SmartBanner }
