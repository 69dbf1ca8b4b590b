/*
 * Wraps another settings provider and, on success, forces the document options into an ID-1 ID
 * card profile that requires MRZ and QR code recognition. The base provider's result is fetched
 * first. A SettingsResult is rebuilt from copied document options that keep their other fields,
 * while an ErrorResult2 is returned unchanged.
 */
package com.dramevik.capture.document

internal class IdQrSettingsService(
    private val baseSettingsProvider: DocumentResultProvider
) : DocumentResultProvider /* decorator */ {

    override suspend fun provideSettings(): CaptureResult {
        val result = baseSettingsProvider.provideSettings()

        return when (result) {
            is SettingsResult -> {
                val oldSettings = result.settings
                val oldDocOptions = oldSettings.documentOptions

                // The side rules require nothing on the front (NONE) and both MRZ and QR code on
                // the back, replacing any rules the base settings carried.
                val newSettings = oldSettings.withDocumentOptions(
                    documentOptions = oldDocOptions.copy(
                        docType = DocumentType2.ID_CARD,
                        docFormat = DocumentFormat.ID1,
                        mandatoryFeatures = listOf(RecognitionMode.MRZ, RecognitionMode.QRCODE),
                        docSideRules = listOf(
                            DocumentSideRules(
                                DocumentSide3(DocumentSide2.FRONT),
                                listOf(RecognitionMode.NONE)
                            ),
                            DocumentSideRules(
                                DocumentSide3(DocumentSide2.BACK),
                                listOf(RecognitionMode.MRZ, RecognitionMode.QRCODE),
                            ),
                        )
                    )
                )

                SettingsResult(newSettings)
            }
            is ErrorResult2 -> result
        }
    }
}
