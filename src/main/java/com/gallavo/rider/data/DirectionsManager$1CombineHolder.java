package com.gallavo.rider.data;
