/*
 * Holds answer, answerdate_D, content, createdate_D and username strings, each with a getter only;
 * the dates are kept as text, so formatting or comparing them is up to the caller.
 */
package com.yd.ydshennongjialvyou1.beans;

import java.io.Serializable;

public class OnLineServiceBean implements Serializable {
	private String answer;
	private String answerdate_D;
	private String content;
	private String createdate_D;
	private String username;

	public String getAnswer() {
		return answer;
	}

	public String getAnswerdate_D() {
		return answerdate_D;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedate_D() {
		return createdate_D;
	}

	public String getUsername() {
		return username;
	}
}
