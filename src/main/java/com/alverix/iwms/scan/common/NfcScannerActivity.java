/*
 * Empty subclass of CommonActivity that inherits its behaviour unchanged.
 */
package com.alverix.iwms.scan.common;

public class NfcScannerActivity extends CommonActivity {

}
