package drabetix.blood.pressure.bp.calculator.fingerprint.prank.free;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
