package com.cyvazo.sdk.smartlook.device

/**
 * Stored by SdkSettings as JSON and read back whole; no file reads its members.
 */
internal class FolderSize
