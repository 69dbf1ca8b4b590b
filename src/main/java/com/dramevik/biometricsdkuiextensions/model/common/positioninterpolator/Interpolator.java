/*
 * Positions go in through input; output registers a Kotlin Function1 callback that takes a
 * Position, alongside argument-less start and stop.
 */
package com.dramevik.biometricsdkuiextensions.model.common.positioninterpolator;

import com.dramevik.biometricsdkuiextensions.model.common.Position;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface Interpolator {
	void input(Position position);

	void output(Function1<? super Position, Unit> callback);

	void start();

	void stop();
}
