package com.yd.ydshennongjialvyou1.adapter;

import java.io.Serializable;

public class emailBean implements Serializable {
}
