package com.example.healthcommunication;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
