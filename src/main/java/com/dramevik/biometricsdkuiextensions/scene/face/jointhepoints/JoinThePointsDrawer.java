/*
 * Rendering surface for a join-the-points face scene: targets are addressed by integer index for
 * placement, size, stability and state changes, the pointer can be placed by Position or by Point
 * and shown or hidden, and each animate method takes a Function0 to run when its animation ends.
 */
package com.dramevik.biometricsdkuiextensions.scene.face.jointhepoints;

import com.dramevik.biometricsdkuiextensions.model.common.Point;
import com.dramevik.biometricsdkuiextensions.model.common.Position;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface JoinThePointsDrawer {

	public void drawStability(int stability, int targetIndex);

	public void drawTargetAt(Point position, int targetIndex);

	public void drawTargetReadyToCapture(int targetIndex);

	public void drawTargetCaptured(int targetIndex);

	public void drawTargetPointing(int targetIndex);

	public void drawTargetNoMorePointed(int targetIndex);

	public void drawPointerAt(Position position);

	public void drawPointerAt(Point position);

	public void drawPointerCollisionWithActiveTarget();

	public void drawPointerNoCollisionWithActiveTarget();

	public void setTargetSize(int targetIndex, int radius);

	public void animateCaptureFailure(int targetIndex, Function0<Unit> endCallback);

	public void animateTimeoutFailure(int targetIndex, Function0<Unit> endCallback);

	public void animateSuccess(Function0<Unit> endCallback);

	public void pointerVisible();

	public void pointerInvisible();
}
