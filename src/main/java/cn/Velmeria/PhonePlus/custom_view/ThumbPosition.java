/*
 * Property target for the thumb animator. setPosition mirrors a value to thumbTravel - value when
 * unchecked in left-to-right layouts or checked in right-to-left ones, e.g. travel 40 and value 10
 * give 30.
 */
package cn.Velmeria.PhonePlus.custom_view;

class ThumbPosition {
	private int position;
	final SwitchThumbAnimator owner;
	
	public ThumbPosition(SwitchThumbAnimator parent, int initialPos){
		this.owner = parent;
		position = initialPos;
	}

	public int getPosition() {
		return this.position;
	}

	public void setPosition(int value) {
		// 根据布局方向和目标状态进行左右镜像
		int newPos = value;
		if(owner.switchView.isRtlLayout()){
			if(owner.targetChecked){
				newPos = owner.switchView.thumbTravel - value;
			} 
		}else {
			if (!owner.targetChecked) {
				newPos = owner.switchView.thumbTravel - value;
			}
		} 
		this.position = newPos;
	}
}
