/*
 * Three constants naming numbered custom event platform slots, with no other data.
 */
package com.brinotia.meng.adp;

public enum MengCustomEventPlatformEnum {
    MengCustomEventPlatform_1, MengCustomEventPlatform_2, MengCustomEventPlatform_3
}
