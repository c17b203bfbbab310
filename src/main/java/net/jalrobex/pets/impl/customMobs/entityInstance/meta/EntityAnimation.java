/*
 * Holds two mutable counters for an entity's animation, the current frame and the time since the
 * last animation. Both start at zero, and the setters store any value without checking it.
 */
package net.jalrobex.pets.impl.customMobs.entityInstance.meta;

public class EntityAnimation {

	private int currentAnimationFrame;
    private int timeSinceLastAnimation = 0;

    public EntityAnimation() {
        this.currentAnimationFrame = 0;
    }


	public int getCurrentAnimationFrame() {
		return currentAnimationFrame;
	}

	public int getTimeSinceLastAnimation() {
		return timeSinceLastAnimation;
	}

	public void setCurrentAnimationFrame(int currentAnimationFrame) {
		this.currentAnimationFrame = currentAnimationFrame;
	}

	public void setTimeSinceLastAnimation(int timeSinceLastAnimation) {
		this.timeSinceLastAnimation = timeSinceLastAnimation;
	}

}
