package com.jalravik.mph_bio_sdk.android.sdk.msc.error;

import java.util.HashMap;
import java.util.Map;

/*!
 * \defgroup MscGenericErrors MSC Errors.
 * \brief Generic MSC error / early processing error
 * \ingroup BioValidationEnums
 */
public enum BioCaptureHandlerError {
        /**
         * Each status code must be unique, since the lookup map keys on it. The numbers need not
         * appear in order.
         */
        MSC_ERR_PARAMETERS(-1), /*!< \ingroup MscGenericErrors invalid parameters and invalid usage */
        MSC_ERR_PARAMETER_UNKNOWN(-2), /*!< \ingroup MscGenericErrors unknow parameter  */
        MSC_ERR_MEMALLOC(-3), /*!< \ingroup MscGenericErrors memory allocation error */
        MSC_ERR_INIT(-4), /*!< \ingroup MscGenericErrors initialization error */
        MSC_ERR_GRAPH_INITIALISATION_FAILED(-5), /**< \ingroup MscGenericErrors graph initialisation error  */
        MSC_ERR_PARAMETER_NOT_FOUND(-6), /*!< \ingroup MscGenericErrors paramerter not found  */
        MSC_ERR_PARAMETER_SIZE(-7), /*!< \ingroup MscGenericErrors */
        MSC_ERR_TYPE_MISMATCH(-8), /*!< \ingroup MscGenericErrors */
        MSC_ERR_INVALID_HANDLE(-9), /*!< \ingroup MscGenericErrors */
        MSC_ERR_LICENSE(-10), /**< \ingroup MscGenericErrors license error  */
        MSC_ERR_APPLINOTAVAILABLE(-11), /*!< \ingroup MscGenericErrors application identifier not available  */
        MSC_ERR_PROFILENOTAVAILABLE(-12), /*!< \ingroup MscGenericErrors requested profile is not configured  */

        /**
         * These codes sit at -1000 and below, apart from the small negative range.
         */
        NOT_EXECUTED(-1000), /*!< \ingroup MscGenericErrors the corresponding step was not executed */
        LIBS_NOT_FOUND(-1001), /*!< \ingroup MscGenericErrors libraries not loaded */
        NO_CONTEXT_SET(-1002),

        MSC_ERR_SUBPROFILENOTAVAILABLE(-13), /*!< \ingroup MscGenericErrors requested sub profile is not configured  */
        MSC_ERR_UNKNOWN(-14), /*!< \ingroup MscGenericErrors */
        MSC_ERR_INVALID_OPERATION(-15), /*!< \ingroup MscGenericErrors */
        MSC_ERR_INCOMPATIBLE_API_VERSION(-16), /*!< \ingroup MscGenericErrors */

        MSC_ERR_PARAMETER_WRONG_TYPE(-18), /*!< \ingroup MscGenericErrors */
        MSC_ERR_PARAMETER_NOT_SET(-19), /*!< \ingroup MscGenericErrors */

        UNKNOWN(-2000);

        /**
         * Lookup from status code to constant name. If two constants shared a code, the later one
         * would overwrite the earlier.
         */
        private static final Map<Integer, String> int2enum = new HashMap<>();

        static {
                for (BioCaptureHandlerError e : values()) {
                        int2enum.put(e.getMscValue(), e.name());
                }
        }

        private final int mscValue;

        BioCaptureHandlerError(int mscValue) {
                this.mscValue = mscValue;
        }

        /**
         * Returns the name rather than the constant, and null for codes with no constant. For
         * example, getEnum(-17) gives null; UNKNOWN is not a fallback.
         */
        public static String getEnum(int status) {
                return int2enum.get(status);
        }

        public int getMscValue() {
                return mscValue;
        }
}
