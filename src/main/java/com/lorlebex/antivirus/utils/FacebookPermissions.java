package com.lorlebex.antivirus.utils;

import java.util.Arrays;
import java.util.List;

/**
 * What the Facebook sign-in asks to read: the server signs the user in by e-mail.
 */
public class FacebookPermissions {
    public static final List<String> READ_PERMISSIONS = Arrays.asList("public_profile", "email");
}
