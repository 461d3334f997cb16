package com.lorlebex.antivirus;

public final class R {
}
