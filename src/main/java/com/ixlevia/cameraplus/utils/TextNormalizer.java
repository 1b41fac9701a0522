package com.ixlevia.cameraplus.utils;

import java.text.Normalizer;

public class TextNormalizer {

    /**
     * Trims the text and puts it in Unicode NFC form, so equal passwords give equal bytes; null
     * becomes "".
     */
    public static String normalize(String text) {
        return text == null ? "" : Normalizer.normalize(text.trim(), Normalizer.Form.NFC);
    }
}
