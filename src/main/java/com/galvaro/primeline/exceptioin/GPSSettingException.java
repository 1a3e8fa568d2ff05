package com.galvaro.primeline.exceptioin;

/**
 * GPS設定時の例外
 */
public class GPSSettingException extends ApplicationException {
}
