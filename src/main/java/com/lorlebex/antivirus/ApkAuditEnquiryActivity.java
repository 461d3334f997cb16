package com.lorlebex.antivirus;

/** Deep-audit enquiry about one APK file, opened with its "md5". */
public class ApkAuditEnquiryActivity extends BaseActivity {
}
