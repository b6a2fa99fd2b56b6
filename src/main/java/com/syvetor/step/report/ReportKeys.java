/*
 * Holds one statistics key string, decrypted once when the class loads.
 */
package com.syvetor.step.report;

import com.syvetor.vipgift.StringDecryptor;

public class ReportKeys {

   public static final String statKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});



}
