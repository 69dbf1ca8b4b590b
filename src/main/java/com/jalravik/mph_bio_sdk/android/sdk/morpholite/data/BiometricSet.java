/*
 * Holds biometric templates of a single modality, kept sorted by BiometricInfoComparator after
 * every add or replacement. The constructor rejects a null or UNKNOWN modality. addTemplate
 * silently skips a template already in the list and throws if another template already holds its
 * BiometricLocation. addTemplates applies the same checks to each template in turn.
 */
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import com.dramevik.capturesdk.BiometricInfoComparator;
import com.dramevik.capturesdk.StringBuilderFactory;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>Definition of a set of biometrics templates.</p>
 */
public class BiometricSet implements IBiometricSet {
	
	private BiometricModality biometricModality = BiometricModality.UNKNOWN;
	private List<IMorphoTemplate> templates;
	private BiometricInfoComparator comparatorBiometricInfo = null;

	public BiometricSet(BiometricModality biometricModality) {
		if (null == biometricModality || BiometricModality.UNKNOWN == biometricModality)
			throw new IllegalArgumentException("biometricModality can't be null or with value: " + BiometricModality.UNKNOWN);

		this.biometricModality = biometricModality;

		this.templates = new ArrayList<IMorphoTemplate>();

		this.comparatorBiometricInfo = new BiometricInfoComparator();
	}

	@Override
	public void addTemplate(IMorphoTemplate template) {
		// A template that is already present by equals is ignored here, before the location check,
		// so re-adding the same object never throws.
		if (this.templates.contains(template)) return;

        // This is a linear scan, and a second template at a location already present aborts the
        // add with IllegalArgumentException.
        for (IMorphoTemplate currentTemplate : this.templates)
            if (currentTemplate.getBiometricLocation() == template.getBiometricLocation())
                throw new IllegalArgumentException(StringBuilderFactory.createBuilder("You must not add two templates with the same BiometricLocation: ").append(currentTemplate.getBiometricLocation()).toString());

        this.templates.add(template);
		// The list is re-sorted after each insertion so getTemplates always sees comparator order.
		Collections.sort(this.templates, this.comparatorBiometricInfo);
	}

	@Override
	public void addTemplates(List<IMorphoTemplate> templates) {
		// Adding stops at the first template that throws, and templates added before it stay in
		// the set.
		for (IMorphoTemplate template : templates) {
			this.addTemplate(template);
		}
	}

	@Override
	public BiometricModality getBiometricModality() {
		return this.biometricModality;
	}

	@Override
	public List<IMorphoTemplate> getTemplates() {
		// Returns the internal list itself, so changes made by callers change this set.
		return this.templates;
	}

	public void setTemplates(List<IMorphoTemplate> templates) {
		this.templates = templates;
    	// Sorts the passed list in place, which also reorders the caller's list, and no location
    	// check is made here.
    	Collections.sort(this.templates, this.comparatorBiometricInfo);
	}




}
