package com.galvaro.primeline.exceptioin;

/**
 * DeviceId設定時の例外
 */
public class DeviceIdSettingException extends ApplicationException {
}
