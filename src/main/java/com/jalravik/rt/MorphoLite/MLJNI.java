/*
 * Declares the JNI entry points used by the MorphoLite wrapper classes. Each wrapper keeps the
 * ByteBuffer returned by a create, new_ or add method and passes it back as the first argument of
 * later calls of the same native type. The delete_ methods free what their handle names, and
 * Matcher and TemplateConverter then null their field, so pointer() throws instead of passing a
 * freed handle. Null or false results are turned into MorphoLiteException by callers such as
 * Matcher.
 */
package com.jalravik.rt.MorphoLite;

import java.nio.ByteBuffer;

/**
 * The native methods of the MorphoLite library (libMorphoLite). Every native object is reached
 * through the ByteBuffer handle that created it.
 */
class MLJNI {
    /**
     * Private constructor, so the class only holds static native methods and is never
     * instantiated.
     */
    private MLJNI() {
    }

    // library instance
    static native ByteBuffer MorphoLite_create(byte[] initFile, long licenseCode, boolean logFlag, LogListener logListener, int level, ScenarioListener scenarioListener);
    /**
     * Same as MorphoLite_create except that the init file arrives as a ByteBuffer instead of a
     * byte array; the two listeners receive the new instance's log messages and scenario records.
     */
    static native ByteBuffer MorphoLite_create2(ByteBuffer initFile, long licenseCode, boolean logFlag, LogListener logListener, int level, ScenarioListener scenarioListener);
    static native String MorphoLite_getVersion(ByteBuffer instance);
    /**
     * Takes a CapabilityType and no instance handle, so it can be asked before any instance
     * exists.
     */
    static native boolean MorphoLite_getCapability(MorphoLite.CapabilityType capability);
    /**
     * Each factory returns a new handle for one helper of the given instance, which the Java
     * wrapper keeps together with its MorphoLite object; optionSet is an int for the converter but
     * a long for the matcher.
     */
    static native ByteBuffer MorphoLite_createConverter(ByteBuffer instance, int optionSet);
    static native ByteBuffer MorphoLite_createFaceExtractor(ByteBuffer instance);
    static native ByteBuffer MorphoLite_createIrisExtractor(ByteBuffer instance);
    static native ByteBuffer MorphoLite_createMinutiaeExtractor(ByteBuffer instance);
    static native ByteBuffer MorphoLite_createMatcher(ByteBuffer instance, long optionSet);
    static native int MorphoLite_getFPFormat(ByteBuffer instance);
    static native void MorphoLite_UpdateFingerOptions(ByteBuffer instance, boolean allowRecord, boolean allowCompression);
    static native void setFpFormat(ByteBuffer instance, int format);
    static native void updateFaceOptions(ByteBuffer instance, int option, int value);
    static native void delete_MorphoLite(ByteBuffer instance);

    // face
    static native ByteBuffer FaceExtractor_extract(ByteBuffer extractor, int location, long width, long height, float resolution, byte[] pixels);
    /**
     * Overload of the call above with an EyesPosition added; width and height are long here, so
     * int sizes widen without loss.
     */
    static native ByteBuffer FaceExtractor_extract(ByteBuffer extractor, int location, long width, long height, float resolution, byte[] pixels, EyesPosition eyes);
    static native ByteBuffer FaceExtractor_extractMultipleFaces(ByteBuffer extractor, int location, long width, long height, float resolution, byte[] pixels);
    static native float[] FaceExtractor_detectMultipleFaces(ByteBuffer extractor, long width, long height, float resolution, byte[] pixels, int maxFaces);
    static native void FaceExtractor_preint(ByteBuffer extractor);
    static native void delete_FaceExtractor(ByteBuffer extractor);
    static native ByteBuffer FaceSlot_getTemplate(ByteBuffer slot);
    static native ByteBuffer FaceTemplateArray_get(ByteBuffer array, int index);
    static native int FaceTemplateArray_size(ByteBuffer array);
    static native void delete_FaceTemplateArray(ByteBuffer array);
    static native ByteBuffer new_FaceTemplate();
    static native byte[] FaceTemplate_getBinaryData(ByteBuffer template);
    static native short FaceTemplate_getCoderQuality(ByteBuffer template);
    static native EyesPosition FaceTemplate_getEyesPosition(ByteBuffer template);
    static native boolean FaceTemplate_isEmpty(ByteBuffer template);
    static native void FaceTemplate_set(ByteBuffer template, byte[] data);
    /**
     * The manageMemory flag goes with the handle; BiometricTemplate notes that a template read
     * from a slot or an array is freed with its container, not alone.
     */
    static native void delete_FaceTemplate(ByteBuffer template, boolean manageMemory);

    // finger
    static native ByteBuffer MinutiaeExtractor_extract(ByteBuffer extractor, long width, long height, float resolution, byte[] pixels);
    static native ByteBuffer MinutiaeExtractor_extract(ByteBuffer extractor, long width, long height, float resolution, byte[] pixels, int format);
    /**
     * templates is one handle for several templates, and bestIndex is a Java array, so native code
     * can write into it and the caller can read it after the call.
     */
    static native ByteBuffer MinutiaeExtractor_consolidate(ByteBuffer extractor, ByteBuffer templates, int[] bestIndex);
    static native void delete_MinutiaeExtractor(ByteBuffer extractor);
    static native ByteBuffer FingerSlot_getTemplate(ByteBuffer slot);
    static native ByteBuffer new_FingerPrintTemplate(ByteBuffer instance);
    static native byte[] FingerPrintTemplate_getBinaryData(ByteBuffer template);
    static native short FingerPrintTemplate_getCoderQuality(ByteBuffer template);
    static native int FingerPrintTemplate_getFingerPosition(ByteBuffer template);
    static native int FingerPrintTemplate_getFormat(ByteBuffer template);
    static native short FingerPrintTemplate_getMeanRidgeSpacing(ByteBuffer template);
    static native boolean FingerPrintTemplate_isCoderQualityPresent(ByteBuffer template);
    static native boolean FingerPrintTemplate_isEmpty(ByteBuffer template);
    static native boolean FingerPrintTemplate_isMeanRidgeSpacingPresent(ByteBuffer template);
    /**
     * FingerPrintTemplate_set and FingerPrintTemplateArray_setTemplate take a format with the
     * bytes, while the face and iris set calls take the bytes alone.
     */
    static native void FingerPrintTemplate_set(ByteBuffer template, byte[] data, int format);
    static native void delete_FingerPrintTemplate(ByteBuffer template, boolean manageMemory);
    static native ByteBuffer new_FingerPrintTemplateArray(int size);
    static native void FingerPrintTemplateArray_setTemplate(ByteBuffer array, int index, byte[] data, int format);
    static native ByteBuffer FingerPrintTemplateArray_get(ByteBuffer array, int index);
    static native int FingerPrintTemplateArray_size(ByteBuffer array);
    static native void delete_FingerPrintTemplateArray(ByteBuffer array);

    // iris
    static native Workaround IrisExtractor_extract2(ByteBuffer extractor, int location, long width, long height, float resolution, byte[] pixels);
    static native void delete_IrisExtractor(ByteBuffer extractor);
    static native ByteBuffer IrisSlot_getTemplate(ByteBuffer slot);
    static native ByteBuffer new_IrisTemplate();
    static native byte[] IrisTemplate_getBinaryData(ByteBuffer template);
    /**
     * Returns the quality as a long chosen by an int type, unlike face and finger coder quality,
     * which is a short.
     */
    static native long IrisTemplate_getQuality(ByteBuffer template, int type);
    static native boolean IrisTemplate_isEmpty(ByteBuffer template);
    static native void IrisTemplate_set(ByteBuffer template, byte[] data);
    static native void delete_IrisTemplate(ByteBuffer template, boolean manageMemory);
    static native ByteBuffer IrisTemplateArray_get(ByteBuffer array, int index);
    static native int IrisTemplateArray_size(ByteBuffer array);
    static native void delete_IrisTemplateArray(ByteBuffer array);

    // items
    static native ByteBuffer new_Item(String pin);
    /**
     * This add method and the ones below return a new handle for a part of the item; Registration,
     * FaceSet and FingerSet keep that handle with the Item as container.
     */
    static native ByteBuffer Item_addRegistration(ByteBuffer item, long id);
    static native ByteBuffer Item_getAlphaFilters(ByteBuffer item);
    static native void delete_Item(ByteBuffer item);
    static native ByteBuffer Registration_addFaceSet(ByteBuffer registration, long id);
    static native ByteBuffer Registration_addFingerSet(ByteBuffer registration, long id);
    /**
     * location is a BiometricLocation value; FaceSet.add and FingerSet.add pass the same int to
     * BiometricLocation.valueOf, which throws for unknown codes.
     */
    static native ByteBuffer FaceSet_add(ByteBuffer set, int location);
    static native ByteBuffer FingerSet_add(ByteBuffer set, int location);
    /**
     * Called from BiometricSlot.bindImage only when an image is set; the width, height and
     * resolution come from that image.
     */
    static native void BiometricSlot_bindImage(ByteBuffer slot, long width, long height, float resolution, byte[] pixels);
    static native void BiometricSlot_releaseImage(ByteBuffer slot);
    static native long PinList_getNumPin(ByteBuffer list);
    static native String PinList_getPin(ByteBuffer list, long index);
    static native void delete_PinList(ByteBuffer list);

    // converter
    static native byte[] TemplateConverter_compress(ByteBuffer converter, byte[] template);
    static native void delete_TemplateConverter(ByteBuffer converter);

    // matcher
    static native void Matcher_setBaseNbMaxUsers(ByteBuffer matcher, int count);
    /**
     * modality is the int code that Matcher.createSubBase is given; the threshold is a long for
     * authenticate but an int for identify.
     */
    static native void Matcher_createSubBase(ByteBuffer matcher, int modality);
    /**
     * A null handle back means failure, which Matcher.authenticate and Matcher.identify turn into
     * MorphoLiteException.
     */
    static native ByteBuffer Matcher_authenticate(ByteBuffer matcher, ByteBuffer search, ByteBuffer reference, long threshold);
    static native void Matcher_projectItem(ByteBuffer matcher, ByteBuffer item);
    /**
     * Insert and remove report success as a boolean; Matcher throws MorphoLiteException on false,
     * and removeItem finds the item by its pin string.
     */
    static native boolean Matcher_insertItem(ByteBuffer matcher, ByteBuffer item);
    /**
     * stats is a Stats object handed in for the matcher to fill with the comparison count and
     * duration.
     */
    static native ByteBuffer Matcher_identify(ByteBuffer matcher, ByteBuffer search, int threshold, Stats stats);
    static native boolean Matcher_removeItem(ByteBuffer matcher, String pin);
    static native void delete_Matcher(ByteBuffer matcher);

    // results
    static native ByteBuffer MatchingResult_getCandidate(ByteBuffer result, long index);
    static native long MatchingResult_getCandidateCount(ByteBuffer result);
    static native byte[] MatchingResult_getDiag(ByteBuffer result);
    static native long MatchingResult_getScore(ByteBuffer result);
    static native String MatchingResult_getSearchPin(ByteBuffer result);
    static native void delete_MatchingResult(ByteBuffer result);
    static native ByteBuffer MatchingCandidate_getGroup(ByteBuffer candidate, long index);
    static native long MatchingCandidate_getGroupCount(ByteBuffer candidate);
    static native String MatchingCandidate_getPin(ByteBuffer candidate);
    static native long MatchingCandidate_getScore(ByteBuffer candidate);
    /**
     * The group's modality comes back as an int code, which BiometricModality.valueOf maps to a
     * constant or rejects.
     */
    static native int MatchingResultGroup_getBiometry(ByteBuffer group);
    static native long MatchingResultGroup_getScore(ByteBuffer group);
    static native ByteBuffer MatchingResultGroup_getSegment(ByteBuffer group, long index);
    static native long MatchingResultGroup_getSegmentCount(ByteBuffer group);
    static native long MatchingSegment_getScore(ByteBuffer segment);
    static native ByteBuffer MatchingSegment_getSearchIds(ByteBuffer segment);
    static native ByteBuffer MatchingSegment_getRefIds(ByteBuffer segment);
    /**
     * Each segment id is read as three fields: registration id and set id as longs, position as an
     * int.
     */
    static native long MatchingSegmentId_RegistrationId_get(ByteBuffer id);
    static native long MatchingSegmentId_SetId_get(ByteBuffer id);
    static native int MatchingSegmentId_position_get(ByteBuffer id);
}
