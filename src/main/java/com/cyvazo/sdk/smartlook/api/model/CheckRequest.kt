package com.cyvazo.sdk.smartlook.api.model

/**
 * Body of the check call. No file of the project builds one, so it holds no fields.
 */
class CheckRequest
