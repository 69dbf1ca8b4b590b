/*
 * Abstract base that makes subclasses Serializable without adding any members.
 */
package com.dramevik.capturesdk;

import java.io.Serializable;

public abstract class SerializableBase implements Serializable {
}
