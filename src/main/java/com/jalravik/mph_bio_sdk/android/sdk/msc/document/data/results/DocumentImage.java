/*
 * Holds one captured document image: the raw pixel buffer with its geometry (width, height,
 * stride, colour space, DPI) plus capture metadata such as location, coded mode, level, quality,
 * label, regions and an EXIF user comment. Every constructor starts location, coded mode and level
 * at UNKNOWN, NOMINAL and VERY_LOW. toJPEG turns the stored fields into JPEG bytes, and getImage
 * rebuilds a MorphoLite image from them. Equality and hashing look only at colour space and
 * location.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results;

import com.dramevik.capturesdk.DocumentUserComment;
import com.dramevik.capturesdk.EventImageWriter;
import com.dramevik.capturesdk.JpegEncoder;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.ColorSpace;
import com.jalravik.mph_bio_sdk.android.sdk.common.image.Image;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.CodedMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocLevel;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentLocation;
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class DocumentImage implements IImage {
    private static final String TAG = "DocumentImage";

    private byte[] buffer;
    private DocumentLocation documentLocation;
    private CodedMode codedMode;
    private DocLevel docLevel;

    private long width;
    private long height;
    private int stride;
    private ColorSpace colorSpace;
    private float resolution;

    /**
     * Kept free of duplicates by addDocumentRegions, using MorphoDocumentRegion.equals.
     */
    private ArrayList<MorphoDocumentRegion> documentRegions;
    private DocumentUserComment userComment;
    private int imageQuality;
    private String labelName;

    /**
     * Default quality used by toJPEG() with no argument and passed straight to the JPEG encoder.
     */
    private static final float COMPRESSION_QUALITY = 0.7f;

    /**
     * Geometry comes straight from the arguments with no checks. The metadata defaults are written
     * once before and once after the setters; the second pass leaves documentRegions as an empty
     * list instead of null.
     */
    public DocumentImage(byte[] buffer, int stride, int width, int height, ColorSpace colorSpace, float resolution){
        documentRegions = null;
        documentLocation = DocumentLocation.UNKNOWN;
        codedMode = CodedMode.NOMINAL;
        docLevel = DocLevel.VERY_LOW;

        setBuffer(buffer);
        setStride(stride);
        setWidth(width);
        setHeight(height);
        setColorSpace(colorSpace);
        setResolution(resolution);
        imageQuality = -1;
        labelName = null;

        documentRegions = new ArrayList<>();
        documentLocation = DocumentLocation.UNKNOWN;
        codedMode = CodedMode.NOMINAL;
        docLevel = DocLevel.VERY_LOW;
    }

    /**
     * Same as the array constructor, but reads buffer, stride, size, colour space and DPI from the
     * given Image.
     */
    public DocumentImage(Image image) {
        documentRegions = null;
        documentLocation = DocumentLocation.UNKNOWN;
        codedMode = CodedMode.NOMINAL;
        docLevel = DocLevel.VERY_LOW;

        setBuffer(image.getBuffer());
        setStride(image.stride());
        setWidth(image.width());
        setHeight(image.height());
        setColorSpace(image.colorSpace());
        setResolution(image.resolutionDPI());
        imageQuality = -1;
        labelName = null;

        documentRegions = new ArrayList<>();
        documentLocation = DocumentLocation.UNKNOWN;
        codedMode = CodedMode.NOMINAL;
        docLevel = DocLevel.VERY_LOW;
    }

    /**
     * @param buffer the image buffer, converted to RT RAW
     */
    private DocumentImage(byte[] buffer){
        // Any exception from the conversion is dropped, so both a throw and a null result end in
        // the IllegalArgumentException below.
        Image image = null;
        documentLocation = DocumentLocation.UNKNOWN;
        codedMode = CodedMode.NOMINAL;
        docLevel = DocLevel.VERY_LOW;
        try {
            image = ImageUtils.convertUnknownToRTRAW(buffer);
        } catch (Exception e){
        }
        if (image == null){
            setBuffer(null);
            throw new IllegalArgumentException("MorphoLiteImage: ImageUtils.convertUnknownToRTRAW error");
        }

        setBuffer(image.getBuffer());
        setWidth(image.width());
        setHeight(image.height());
        // The colour space is fixed to Y8 here rather than read from the converted image.
        setColorSpace(ColorSpace.Y8);
        setResolution(image.resolutionDPI());

        documentRegions = new ArrayList<>();
        documentLocation = DocumentLocation.UNKNOWN;
        codedMode = CodedMode.NOMINAL;
        docLevel = DocLevel.VERY_LOW;
    }

    /**
     * Encodes with the stored colour space, size, stride, DPI and buffer, so those must describe
     * the buffer. The user comment is embedded only when checkIfCanAddExif passes; otherwise the
     * bare encoder output is returned, which may be null or empty.
     */
    public byte[] toJPEG(float quality){
        // encode to Jpeg
        byte[] output = JpegEncoder.encodeJpeg(colorSpace, getWidth(), getHeight(), getStride(), getResolution(), getBuffer(), quality);
        // embed EXIF
        return checkIfCanAddExif(output) ? EventImageWriter.embedUserComment(output, userComment) : output;
    }

    public byte[] toJPEG(){
        return toJPEG(COMPRESSION_QUALITY);
    }

    /**
     * True only for a non-null, non-empty JPEG and a set user comment; for example, a null
     * userComment means the plain JPEG is returned.
     */
    private boolean checkIfCanAddExif(byte[] image) {
        boolean isImageOk = image != null && image.length > 0;
        boolean addUserComment = userComment != null ;

        return isImageOk && addUserComment;
    }

    private void setBuffer(byte[] arr) {
        buffer = arr;
    }

    private void setColorSpace(ColorSpace cs) {
        colorSpace = cs;
    }

    private void setHeight(long h) {
        height = h;
    }

    private void setResolution(float res) {
        resolution = res;
    }

    private void setStride(int s) {
        stride = s;
    }

    private void setWidth(long w) {
        width = w;
    }

    /**
     * contains is a linear scan, so adding n regions costs O(n²) comparisons; a region equal to
     * one already present is dropped.
     */
    public void addDocumentRegions(MorphoDocumentRegion region){
        if(!documentRegions.contains(region))
            documentRegions.add(region);
    }

    /**
     * Empties the whole list; the region argument is not used.
     */
    public void clearDocumentRegions(MorphoDocumentRegion documentRegion){
        documentRegions.clear();
    }

    /**
     * Pixel data, size and any metadata other than colour space and location are ignored, so two
     * different captures with the same location and colour space compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DocumentImage)) return false;

        DocumentImage that = (DocumentImage) o;

        if (colorSpace != that.colorSpace) return false;
        return documentLocation == that.documentLocation;
    }

    @Override
    public byte[] getBuffer() {
        return buffer;
    }

    public CodedMode getCodedMode(){
        return codedMode;
    }

    @Override
    public ColorSpace getColorSpace() {
        return colorSpace;
    }

    public DocLevel getDocLevel(){
        return docLevel;
    }

    public DocumentLocation getDocumentLocation(){
        return documentLocation;
    }

    @Override
    public long getHeight() {
        return height;
    }

    /**
     * Builds a new image on each call from width, height and DPI, always tagged HL_Mono whatever
     * colorSpace holds, and gives it this object's buffer; stride is not passed.
     */
    @Override
    public com.jalravik.rt.MorphoLite.Image getImage() {
        com.jalravik.rt.MorphoLite.Image rtimage = new com.jalravik.rt.MorphoLite.Image(com.jalravik.rt.MorphoLite.Image.HLColorSpace.HL_Mono, width, height, resolution);
        rtimage.setBuffer(buffer);
        return rtimage;
    }

    @Override
    public int getImageQuality() {
        return imageQuality;
    }

    @Override
    public String getLabel() {
        return this.labelName;
    }

    @Override
    public float getResolution() {
        return resolution;
    }

    @Override
    public int getStride() {
        return stride;
    }

    public DocumentUserComment getUserComment() {
        return userComment;
    }

    @Override
    public long getWidth() {
        return width;
    }

    /**
     * Uses the same two fields as equals, so equal images hash alike; a null field counts as 0, so
     * a null colour space gives just the location hash.
     */
    @Override
    public int hashCode() {
        int result = colorSpace != null ? colorSpace.hashCode() : 0;
        result = 31 * result + (documentLocation != null ? documentLocation.hashCode() : 0);
        return result;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this image's regions.
     */
    public List<MorphoDocumentRegion> listDocumentRegions(){
        if(documentRegions != null)
            return documentRegions;
        else throw new IllegalStateException("Coordinates not valid");
    }

    public void setCodedMode(CodedMode cm){
        codedMode= cm;
    }

    public void setDocLevel(DocLevel level){
        docLevel = level;
    }

    public void setDocumentLocation(DocumentLocation docLocation){
        documentLocation = docLocation;
    }

    @Override
    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }

    public void setLabel(String labelName) {
        this.labelName = labelName;
    }

    public void setUserComment(DocumentUserComment userComment) {
        this.userComment = userComment;
    }
}
