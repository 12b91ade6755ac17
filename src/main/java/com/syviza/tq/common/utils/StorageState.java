package com.syviza.tq.common.utils;

public enum StorageState {
    SD_CARD_AVAILABLE,
    SD_CARD_UNAVAILABLE,
    SD_CARD_SPACE_NOT_ENOUGH
}
