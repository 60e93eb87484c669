package com.info.dto;

/**
 * Element type of an image list that MobileComplainActivity declares and never fills.
 */
public class ImgDto {

}
