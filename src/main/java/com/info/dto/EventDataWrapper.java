/*
 * Wraps a list of SocietyDto in one Serializable object; getArticleTypes returns the same list the
 * constructor received.
 */
package com.info.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class EventDataWrapper implements Serializable{

		private ArrayList<SocietyDto> articleList;
		
		public EventDataWrapper(ArrayList<SocietyDto> data){
			
			articleList = data;
			
		}
		
		public ArrayList<SocietyDto> getArticleTypes(){
			return articleList;
		}
}
