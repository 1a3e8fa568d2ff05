package com.galvaro.primeline.exceptioin;

/**
 * Wi-Fi設定時の例外
 */
public class WiFiSettingException extends ApplicationException {
}
