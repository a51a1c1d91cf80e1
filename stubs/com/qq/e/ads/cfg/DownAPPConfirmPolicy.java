// Stand-in for the GDT ads SDK's download-confirmation policy constants.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default
}
