package com.music.model;

/**
 * A genre of the audio library. The artist and album grids only keep per-row lists of them.
 */
public class Genre extends Media {
}
