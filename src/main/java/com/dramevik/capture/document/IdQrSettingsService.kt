package com.dramevik.capture.document

internal class IdQrSettingsService(
    private val baseSettingsProvider: DocumentResultProvider
) : DocumentResultProvider /* decorator */ {

    /**
     * Errors from the wrapped provider pass through unchanged.
     */
    override suspend fun provideSettings(): CaptureResult {
        val result = baseSettingsProvider.provideSettings()

        return when (result) {
            is SettingsResult -> {
                val oldSettings = result.settings
                val oldDocOptions = oldSettings.documentOptions

                // Only the document options are replaced. The timeouts, URLs, image and recording
                // options are kept from the base settings.
                val newSettings = oldSettings.withDocumentOptions(
                    documentOptions = DocumentOptions.copyWith(
                        baseDocOptions = oldDocOptions,
                        newType = DocumentType.ID_CARD,
                        newFormat = DocumentFormat.ID1,
                        newCaptureRecognitionModes = listOf(RecognitionMode.MRZ, RecognitionMode.QRCODE),
                        newRecognitionLayout = listOf(
                            DocumentSideRules(
                                DocumentSideInfo(DocumentSide.FRONT),
                                listOf(RecognitionMode.NONE)
                            ),
                            DocumentSideRules(
                                DocumentSideInfo(DocumentSide.BACK),
                                listOf(RecognitionMode.MRZ, RecognitionMode.QRCODE),
                            ),
                        )
                    )
                )

                SettingsResult(newSettings)
            }
            is SettingsError -> result
        }
    }
}
