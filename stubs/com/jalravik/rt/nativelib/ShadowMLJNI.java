// Stands in for libMorphoLite, the native matcher and template extractor behind
// com.jalravik.rt.MorphoLite.MLJNI. A Robolectric shadow (registered in robolectric.properties) that
// keeps the native objects in a table of handles. A template is a 16x16 grid of the mean grey levels
// of the image it is extracted from; two templates score 10000 less 100 times their mean absolute
// difference, so the same image gives 10000 and unlike images score lower.
package com.jalravik.rt.nativelib;

import com.jalravik.rt.MorphoLite.BiometricLocation;
import com.jalravik.rt.MorphoLite.BiometricModality;
import com.jalravik.rt.MorphoLite.EyesPosition;
import com.jalravik.rt.MorphoLite.FingerTemplateFormat;
import com.jalravik.rt.MorphoLite.LogLevel;
import com.jalravik.rt.MorphoLite.LogListener;
import com.jalravik.rt.MorphoLite.MorphoLite;
import com.jalravik.rt.MorphoLite.ScenarioListener;
import com.jalravik.rt.MorphoLite.Stats;
import com.jalravik.rt.MorphoLite.Workaround;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(className = "com.jalravik.rt.MorphoLite.MLJNI", isInAndroidSdk = false)
public class ShadowMLJNI {
    private static final int GRID = 16;
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    static final class Library {
        final LogListener log;
        final ScenarioListener scenario;
        int fpFormat = FingerTemplateFormat.ISO_19794_2.value();
        Library(LogListener log, ScenarioListener scenario) { this.log = log; this.scenario = scenario; }
    }
    static final class Extractor {
        final Library library;
        Extractor(Library library) { this.library = library; }
    }
    static final class Template {
        final int modality;
        byte[] data;
        short quality;
        int format;
        Template(int modality, byte[] data, short quality, int format) {
            this.modality = modality; this.data = data; this.quality = quality; this.format = format;
        }
    }
    static final class Slot {
        final int location;
        final Template template;
        Slot(int location, Template template) { this.location = location; this.template = template; }
    }
    static final class Item {
        final String pin;
        final List<List<Slot>> sets = new ArrayList<>();
        boolean projected;
        Item(String pin) { this.pin = pin; }
    }
    static final class Matcher {
        final Library library;
        final List<Integer> subBases = new ArrayList<>();
        final Map<String, Item> base = new LinkedHashMap<>();
        int maxUsers;
        Matcher(Library library) { this.library = library; }
    }
    static final class Candidate {
        final String pin;
        final long score;
        final int modality;
        Candidate(String pin, long score, int modality) { this.pin = pin; this.score = score; this.modality = modality; }
    }
    static final class Result {
        final String searchPin;
        final List<Candidate> candidates;
        Result(String searchPin, List<Candidate> candidates) { this.searchPin = searchPin; this.candidates = candidates; }
    }

    private static ByteBuffer put(Object o) {
        long handle = nextHandle.getAndIncrement();
        objects.put(handle, o);
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(0, handle);
        return buffer;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(ByteBuffer handle) {
        Object o = handle == null ? null : objects.get(handle.getLong(0));
        if (o == null) throw new IllegalStateException("MorphoLite: invalid handle");
        return (T) o;
    }

    private static void delete(ByteBuffer handle) {
        if (handle != null) objects.remove(handle.getLong(0));
    }

    // ---- templates from pixels ----

    /** Mean grey level of each cell of a 16x16 grid over a Y8 image, or null if the image is too small. */
    static byte[] grid(long width, long height, byte[] pixels) {
        if (pixels == null || width < GRID || height < GRID || pixels.length < width * height) return null;
        byte[] cells = new byte[GRID * GRID];
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                long x0 = gx * width / GRID, x1 = (gx + 1) * width / GRID;
                long y0 = gy * height / GRID, y1 = (gy + 1) * height / GRID;
                long sum = 0;
                for (long y = y0; y < y1; y++) {
                    for (long x = x0; x < x1; x++) sum += pixels[(int) (y * width + x)] & 0xff;
                }
                cells[gy * GRID + gx] = (byte) (sum / ((x1 - x0) * (y1 - y0)));
            }
        }
        return cells;
    }

    /** Contrast of the grid (standard deviation of its cells), as the coder quality. */
    static short quality(byte[] cells) {
        double mean = 0;
        for (byte c : cells) mean += c & 0xff;
        mean /= cells.length;
        double var = 0;
        for (byte c : cells) var += ((c & 0xff) - mean) * ((c & 0xff) - mean);
        return (short) Math.round(Math.sqrt(var / cells.length));
    }

    static long score(Template a, Template b) {
        if (a.data == null || b.data == null || a.data.length != b.data.length || a.data.length == 0) return 0;
        long diff = 0;
        for (int i = 0; i < a.data.length; i++) diff += Math.abs((a.data[i] & 0xff) - (b.data[i] & 0xff));
        return Math.max(0, 10000 - Math.round(diff * 100.0 / a.data.length));
    }

    private static ByteBuffer extractOne(int modality, long width, long height, byte[] pixels, int format) {
        List<Long> templates = new ArrayList<>();
        byte[] cells = grid(width, height, pixels);
        if (cells != null) {
            ByteBuffer t = put(new Template(modality, cells, quality(cells), format));
            templates.add(t.getLong(0));
        }
        return put(templates);
    }

    private static ByteBuffer element(ByteBuffer array, int index) {
        List<Long> list = get(array);
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(0, list.get(index));
        return buffer;
    }

    // ---- library instance ----

    @Implementation
    public static ByteBuffer MorphoLite_create(byte[] initFile, long licenseCode, boolean logFlag, LogListener logListener, int level, ScenarioListener scenarioListener) {
        if (initFile == null || initFile.length == 0) return null;
        logListener.logMessage("MorphoLite stand-in created", LogLevel.DEBUG);
        return put(new Library(logListener, scenarioListener));
    }

    @Implementation
    public static ByteBuffer MorphoLite_create2(ByteBuffer initFile, long licenseCode, boolean logFlag, LogListener logListener, int level, ScenarioListener scenarioListener) {
        if (initFile == null || initFile.capacity() == 0) return null;
        return put(new Library(logListener, scenarioListener));
    }

    @Implementation
    public static String MorphoLite_getVersion(ByteBuffer instance) { return "2.7.0"; }

    @Implementation
    public static boolean MorphoLite_getCapability(MorphoLite.CapabilityType capability) {
        return capability == MorphoLite.CapabilityType.HAS_FACE
                || capability == MorphoLite.CapabilityType.HAS_FINGER
                || capability == MorphoLite.CapabilityType.HAS_TEMPLATE_CONVERSION;
    }

    @Implementation
    public static ByteBuffer MorphoLite_createConverter(ByteBuffer instance, int optionSet) { return put(new Extractor(get(instance))); }

    @Implementation
    public static ByteBuffer MorphoLite_createFaceExtractor(ByteBuffer instance) { return put(new Extractor(get(instance))); }

    @Implementation
    public static ByteBuffer MorphoLite_createMinutiaeExtractor(ByteBuffer instance) { return put(new Extractor(get(instance))); }

    @Implementation
    public static ByteBuffer MorphoLite_createMatcher(ByteBuffer instance, long optionSet) { return put(new Matcher(get(instance))); }

    @Implementation
    public static int MorphoLite_getFPFormat(ByteBuffer instance) { return ShadowMLJNI.<Library>get(instance).fpFormat; }

    @Implementation
    public static void setFpFormat(ByteBuffer instance, int format) { ShadowMLJNI.<Library>get(instance).fpFormat = format; }

    @Implementation
    public static void delete_MorphoLite(ByteBuffer instance) { delete(instance); }

    // ---- face ----

    @Implementation
    public static ByteBuffer FaceExtractor_extract(ByteBuffer extractor, int location, long width, long height, float resolution, byte[] pixels) {
        Extractor e = get(extractor);
        if (e.library.scenario != null) {
            e.library.scenario.record(("face extract " + width + "x" + height + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return extractOne(BiometricModality.FACE.value(), width, height, pixels, 0);
    }

    @Implementation
    public static void delete_FaceExtractor(ByteBuffer extractor) { delete(extractor); }

    @Implementation
    public static ByteBuffer FaceTemplateArray_get(ByteBuffer array, int index) { return element(array, index); }

    @Implementation
    public static int FaceTemplateArray_size(ByteBuffer array) { return ShadowMLJNI.<List<Long>>get(array).size(); }

    @Implementation
    public static void delete_FaceTemplateArray(ByteBuffer array) { delete(array); }

    @Implementation
    public static ByteBuffer new_FaceTemplate() { return put(new Template(BiometricModality.FACE.value(), null, (short) 0, 0)); }

    @Implementation
    public static byte[] FaceTemplate_getBinaryData(ByteBuffer template) { return ShadowMLJNI.<Template>get(template).data.clone(); }

    @Implementation
    public static short FaceTemplate_getCoderQuality(ByteBuffer template) { return ShadowMLJNI.<Template>get(template).quality; }

    @Implementation
    public static boolean FaceTemplate_isEmpty(ByteBuffer template) { return ShadowMLJNI.<Template>get(template).data == null; }

    @Implementation
    public static void FaceTemplate_set(ByteBuffer template, byte[] data) {
        Template t = get(template);
        t.data = data.clone();
    }

    @Implementation
    public static void delete_FaceTemplate(ByteBuffer template, boolean manageMemory) { delete(template); }

    @Implementation
    public static ByteBuffer FaceSlot_getTemplate(ByteBuffer slot) { return put(ShadowMLJNI.<Slot>get(slot).template); }

    // ---- finger ----

    @Implementation
    public static ByteBuffer MinutiaeExtractor_extract(ByteBuffer extractor, long width, long height, float resolution, byte[] pixels) {
        return extractOne(BiometricModality.FRICTIONRIDGE.value(), width, height, pixels, ShadowMLJNI.<Extractor>get(extractor).library.fpFormat);
    }

    @Implementation
    public static ByteBuffer MinutiaeExtractor_extract(ByteBuffer extractor, long width, long height, float resolution, byte[] pixels, int format) {
        get(extractor);
        return extractOne(BiometricModality.FRICTIONRIDGE.value(), width, height, pixels, format);
    }

    @Implementation
    public static void delete_MinutiaeExtractor(ByteBuffer extractor) { delete(extractor); }

    @Implementation
    public static ByteBuffer FingerSlot_getTemplate(ByteBuffer slot) { return put(ShadowMLJNI.<Slot>get(slot).template); }

    @Implementation
    public static ByteBuffer new_FingerPrintTemplate(ByteBuffer instance) {
        return put(new Template(BiometricModality.FRICTIONRIDGE.value(), null, (short) 0, ShadowMLJNI.<Library>get(instance).fpFormat));
    }

    @Implementation
    public static byte[] FingerPrintTemplate_getBinaryData(ByteBuffer template) { return ShadowMLJNI.<Template>get(template).data.clone(); }

    @Implementation
    public static short FingerPrintTemplate_getCoderQuality(ByteBuffer template) { return ShadowMLJNI.<Template>get(template).quality; }

    @Implementation
    public static boolean FingerPrintTemplate_isCoderQualityPresent(ByteBuffer template) { return ShadowMLJNI.<Template>get(template).data != null; }

    @Implementation
    public static int FingerPrintTemplate_getFingerPosition(ByteBuffer template) { return BiometricLocation.FINGER_UNKNOWN.value(); }

    @Implementation
    public static int FingerPrintTemplate_getFormat(ByteBuffer template) { return ShadowMLJNI.<Template>get(template).format; }

    @Implementation
    public static boolean FingerPrintTemplate_isEmpty(ByteBuffer template) { return ShadowMLJNI.<Template>get(template).data == null; }

    @Implementation
    public static void FingerPrintTemplate_set(ByteBuffer template, byte[] data, int format) {
        Template t = get(template);
        t.data = data.clone();
        t.format = format;
    }

    @Implementation
    public static void delete_FingerPrintTemplate(ByteBuffer template, boolean manageMemory) { delete(template); }

    @Implementation
    public static ByteBuffer FingerPrintTemplateArray_get(ByteBuffer array, int index) { return element(array, index); }

    @Implementation
    public static int FingerPrintTemplateArray_size(ByteBuffer array) { return ShadowMLJNI.<List<Long>>get(array).size(); }

    @Implementation
    public static void delete_FingerPrintTemplateArray(ByteBuffer array) { delete(array); }

    // ---- items ----

    @Implementation
    public static ByteBuffer new_Item(String pin) { return put(new Item(pin)); }

    @Implementation
    public static ByteBuffer Item_addRegistration(ByteBuffer item, long id) { return put(get(item)); }

    @Implementation
    public static void delete_Item(ByteBuffer item) { delete(item); }

    private static ByteBuffer addSet(ByteBuffer registration) {
        Item item = get(registration);
        List<Slot> set = new ArrayList<>();
        item.sets.add(set);
        return put(set);
    }

    @Implementation
    public static ByteBuffer Registration_addFaceSet(ByteBuffer registration, long id) { return addSet(registration); }

    @Implementation
    public static ByteBuffer Registration_addFingerSet(ByteBuffer registration, long id) { return addSet(registration); }

    private static ByteBuffer addSlot(ByteBuffer set, int location, int modality) {
        List<Slot> slots = get(set);
        Slot slot = new Slot(location, new Template(modality, null, (short) 0, 0));
        slots.add(slot);
        return put(slot);
    }

    @Implementation
    public static ByteBuffer FaceSet_add(ByteBuffer set, int location) { return addSlot(set, location, BiometricModality.FACE.value()); }

    @Implementation
    public static ByteBuffer FingerSet_add(ByteBuffer set, int location) { return addSlot(set, location, BiometricModality.FRICTIONRIDGE.value()); }

    // ---- converter ----

    @Implementation
    public static byte[] TemplateConverter_compress(ByteBuffer converter, byte[] template) {
        get(converter);
        return template.clone();
    }

    @Implementation
    public static void delete_TemplateConverter(ByteBuffer converter) { delete(converter); }

    // ---- matcher ----

    @Implementation
    public static void Matcher_setBaseNbMaxUsers(ByteBuffer matcher, int count) { ShadowMLJNI.<Matcher>get(matcher).maxUsers = count; }

    @Implementation
    public static void Matcher_createSubBase(ByteBuffer matcher, int modality) { ShadowMLJNI.<Matcher>get(matcher).subBases.add(modality); }

    /** Best score over the template pairs of one modality, or -1 if none compares. */
    private static Candidate compare(Item search, Item reference, List<Integer> modalities) {
        long best = -1;
        int modality = BiometricModality.UNKNOWN.value();
        for (List<Slot> s : search.sets) for (Slot a : s) for (List<Slot> r : reference.sets) for (Slot b : r) {
            if (a.template.modality == b.template.modality && modalities.contains(a.template.modality)) {
                long score = score(a.template, b.template);
                if (score > best) { best = score; modality = a.template.modality; }
            }
        }
        return best < 0 ? null : new Candidate(reference.pin, best, modality);
    }

    @Implementation
    public static ByteBuffer Matcher_authenticate(ByteBuffer matcher, ByteBuffer search, ByteBuffer reference, long threshold) {
        Matcher m = get(matcher);
        Item s = get(search);
        List<Candidate> candidates = new ArrayList<>();
        Candidate c = compare(s, get(reference), m.subBases);
        if (c != null) candidates.add(c);
        return put(new Result(s.pin, candidates));
    }

    @Implementation
    public static void Matcher_projectItem(ByteBuffer matcher, ByteBuffer item) {
        get(matcher);
        ShadowMLJNI.<Item>get(item).projected = true;
    }

    @Implementation
    public static boolean Matcher_insertItem(ByteBuffer matcher, ByteBuffer item) {
        Matcher m = get(matcher);
        Item i = get(item);
        if (!i.projected || m.base.size() >= m.maxUsers) return false;
        m.base.put(i.pin, i);
        return true;
    }

    @Implementation
    public static ByteBuffer Matcher_identify(ByteBuffer matcher, ByteBuffer search, int threshold, Stats stats) {
        Matcher m = get(matcher);
        Item s = get(search);
        long start = System.currentTimeMillis();
        List<Candidate> candidates = new ArrayList<>();
        for (Item reference : m.base.values()) {
            Candidate c = compare(s, reference, m.subBases);
            if (c != null && c.score >= threshold) candidates.add(c);
        }
        candidates.sort((a, b) -> Long.compare(b.score, a.score));
        if (stats != null) {
            stats.comparisons = m.base.size();
            stats.durationMillis = System.currentTimeMillis() - start;
        }
        return put(new Result(s.pin, candidates));
    }

    @Implementation
    public static boolean Matcher_removeItem(ByteBuffer matcher, String pin) { return ShadowMLJNI.<Matcher>get(matcher).base.remove(pin) != null; }

    @Implementation
    public static void delete_Matcher(ByteBuffer matcher) { delete(matcher); }

    // ---- results ----

    @Implementation
    public static ByteBuffer MatchingResult_getCandidate(ByteBuffer result, long index) {
        List<Candidate> candidates = ShadowMLJNI.<Result>get(result).candidates;
        return index < 0 || index >= candidates.size() ? null : put(candidates.get((int) index));
    }

    @Implementation
    public static long MatchingResult_getCandidateCount(ByteBuffer result) { return ShadowMLJNI.<Result>get(result).candidates.size(); }

    @Implementation
    public static long MatchingResult_getScore(ByteBuffer result) {
        List<Candidate> candidates = ShadowMLJNI.<Result>get(result).candidates;
        return candidates.isEmpty() ? 0 : candidates.get(0).score;
    }

    @Implementation
    public static String MatchingResult_getSearchPin(ByteBuffer result) { return ShadowMLJNI.<Result>get(result).searchPin; }

    @Implementation
    public static byte[] MatchingResult_getDiag(ByteBuffer result) { return new byte[0]; }

    @Implementation
    public static void delete_MatchingResult(ByteBuffer result) { delete(result); }

    @Implementation
    public static String MatchingCandidate_getPin(ByteBuffer candidate) { return ShadowMLJNI.<Candidate>get(candidate).pin; }

    @Implementation
    public static long MatchingCandidate_getScore(ByteBuffer candidate) { return ShadowMLJNI.<Candidate>get(candidate).score; }

    @Implementation
    public static long MatchingCandidate_getGroupCount(ByteBuffer candidate) { return 1; }

    @Implementation
    public static ByteBuffer MatchingCandidate_getGroup(ByteBuffer candidate, long index) { return index == 0 ? put(get(candidate)) : null; }

    @Implementation
    public static int MatchingResultGroup_getBiometry(ByteBuffer group) { return ShadowMLJNI.<Candidate>get(group).modality; }

    @Implementation
    public static long MatchingResultGroup_getScore(ByteBuffer group) { return ShadowMLJNI.<Candidate>get(group).score; }

    @Implementation
    public static long MatchingResultGroup_getSegmentCount(ByteBuffer group) { return 0; }
}
