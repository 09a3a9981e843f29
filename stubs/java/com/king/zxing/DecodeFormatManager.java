package com.king.zxing;

import java.util.Arrays;
import java.util.Collection;

/** Stand-in for ZXingLite 1.x DecodeFormatManager: the barcode format groups a scan screen may accept (by format name). */
public class DecodeFormatManager {
    /**
     * Names as strings here; ZXingLite holds BarcodeFormat values.
     */
    public static final Collection<String> ONE_D_FORMATS = Arrays.asList("UPC_A", "UPC_E", "EAN_13", "EAN_8",
            "RSS_14", "RSS_EXPANDED", "CODE_39", "CODE_93", "CODE_128", "ITF", "CODABAR");
    public static final Collection<String> QR_CODE_FORMATS = Arrays.asList("QR_CODE");
}
