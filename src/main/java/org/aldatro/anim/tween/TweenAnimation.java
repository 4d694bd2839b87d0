/*
 * Moves an entity on each axis separately according to that axis's motion mode. Fixed pins the
 * coordinate, Offset adds a constant on every update, and Linearity moves at a velocity set in
 * onStart so the target is reached over the duration. onUpdate clamps linear motion at the target,
 * and onFinish snaps it there truncated to an int. setTargetY sets up a 300 ms linear move on Y,
 * and setFixedY pins Y at -500.
 */
package org.aldatro.anim.tween;

public final class TweenAnimation extends Animation {
	protected float targetX;
	protected float targetY;
	protected float velocityX;
	protected float velocityY = 0;
	protected float fixedX;
	protected float fixedY;
	protected float offsetX;
	protected float offsetY;
	protected boolean limitX;
	protected boolean limitY;

	public final void setTargetY(final float targetY) {
		this.targetY = targetY;
		this.modeY = MotionMode.Linearity;
		this.duration = 300;
		this.limitY = true;
	}

	@Override
	protected final void onStart(org.aldatro.anim.entity.Entity entity) {
		switch (this.modeX) {
		case Fixed:
			entity.setX(fixedX);
			break;
		case Linearity:// 匀速行动
			if (limitX) {
				velocityX = (this.targetX - entity.getX()) / duration * 1000f;
			}
			break;
		default:
			break;
		}
		switch (this.modeY) {
		case Fixed:
			entity.setY(fixedY);
			break;
		case Linearity:// 匀速行动
			if (limitY) {
				// Velocity is in units per second, since duration is in milliseconds: moving from
				// 100 to 400 over 300 ms gives 300 / 300 * 1000 = 1000.
				velocityY = (this.targetY - entity.getY()) / duration * 1000f;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onUpdate(org.aldatro.anim.entity.Entity entity, long tweenTime) {
		float x = entity.getX();
		float y = entity.getY();

		switch (this.modeX) {
		case Fixed:
			x = this.fixedX;
			break;
		case Offset:
			x += this.offsetX;
			break;
		case Linearity:
			x += velocityX * tweenTime / 1000f;
			if ((limitX && velocityX > 0 && x > targetX)
					|| (velocityX < 0 && x < targetX)) {
				x = this.targetX;
			}
			break;
		default:
			break;
		}

		switch (this.modeY) {
		case Fixed:
			y = this.fixedY;
			break;
		case Offset:
			y += this.offsetY;
			break;
		case Linearity:
			// tweenTime is in milliseconds, so at 1000 units per second a 16 ms update adds 16; a
			// step that passes targetY is set to targetY.
			y += velocityY * tweenTime / 1000f;
			if ((limitY && velocityY > 0 && y > targetY)
					|| (velocityY < 0 && y < targetY)) {
				y = this.targetY;
			}
			break;
		default:
			break;
		}

		entity.setX(x);
		entity.setY(y);
	}

	@Override
	protected final void onFinish(org.aldatro.anim.entity.Entity entity) {
		switch (this.modeX) {
		case Linearity:
			// 运动截至
			if (limitX) {
				// Snaps onto the target, in whole units, at the end.
				entity.setX((int) targetX);
			}
			break;
		default:
			break;
		}
		switch (this.modeY) {
		case Linearity:
			// 运动截至
			if (limitY) {
				entity.setY((int) targetY);
			}
			break;
		default:
			break;
		}
	}

	public final void setFixedY() {
		this.fixedY = -500;
		this.modeY = MotionMode.Fixed;
	}
}
