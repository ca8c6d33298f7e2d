package org.ralnevo.lib.core;

/**
 * A banner size in pixels.
 */
public class Size
{
	public int height;
	public int width;

	/**
	 * Height comes first; swapped arguments give swapped dimensions.
	 */
	public Size(int height, int width)
	{
		this.height = height;
		this.width = width;
	}
}
