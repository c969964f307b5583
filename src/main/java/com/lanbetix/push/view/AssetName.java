package com.lanbetix.push.view;

// The module's asset files; a file is named as its constant (the shortcut icon is ASSET_NAME).
public enum AssetName {
    ASSET_NAME
}
