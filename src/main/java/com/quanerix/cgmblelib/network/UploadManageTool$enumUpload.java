package com.quanerix.cgmblelib.network;

public enum UploadManageTool$enumUpload {
    USER,
    SETTING,
    DEVICE,
    GLUCOSE,
    EVENT
}
