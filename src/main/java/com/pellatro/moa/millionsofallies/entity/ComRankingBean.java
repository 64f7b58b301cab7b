package com.pellatro.moa.millionsofallies.entity;

public class ComRankingBean {}
