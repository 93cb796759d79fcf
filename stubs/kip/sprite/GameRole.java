package kip.sprite;

/**
 * Stand-in for the game's sprites, which are not in this repository: the player's role.
 */
public class GameRole {
	/** The player's role, null until the game has one */
	public static GameRole role;

	private int x;
	private int y;

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
